package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
    CJunImage_2Pieces m_BG;

    GameLayer layerThis;
    SpriteManager spm;
    AimLayer aimLayer;

    AudioManager m_audioManager;
    int nEasyOP;

    SoundPool sound_pool;
    int sound_jombidead;
    int sound_jombihit;
    int sound_jombiscream;


    /**
     * Zombie that uses per-frame hit and damage rects from SpriteManager. It dies after 12 HP of
     * body damage or one head hit.
     */
    class CJombieO extends CJunAniSprite {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip = false;
        float fHP = 12.0f;

        float m_fOrgScale = 1.0f / 6.0f;
        float m_fDisScale = 0.0f;

        public CJombieO(SpriteManager.STSpriteData _data, float x, float y, float _posZ) {
            super(_data, x, y);
            m_fPosZ = _posZ;
            // The depth scale falls as |z| grows: z = 250 gives 2, so the sprite scale is 1/6 * 2
            // = 1/3. A z of 0 gives an infinite scale.
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }

        public void SetPosition(float x, float y, float _posZ) {
            super.SetPosition(x, y);
            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }


        /**
         * Facing is set only here, from where the target lies when it is set. It does not change
         * while the zombie moves.
         */
        public void SetTarget(float x, float y) {
            vecTarget.x = x;
            vecTarget.y = y;

            if (vecTarget.x < m_PosXY.x) {
                m_bFlip = true;
            } else {
                m_bFlip = false;
            }


        }

        /**
         * The children are mirrored only for this draw call and put back after super.visit.
         * Negating x twice restores the offset, and the anchor goes back to (0,1), so every child
         * is expected to start with that anchor.
         */
        void visit(GL10 gl, float _scale) {
            CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
            // This zooms about the aim layer position, which stays fixed on screen. With aim x =
            // 100 and _scale = 2, a point at 100 draws at 100*2 - 100 = 100, and a point at 150
            // draws at 200.
            float cx = aimLayer.getPosition().x * (_scale - 1.0f);
            float cy = aimLayer.getPosition().y * (_scale - 1.0f);

            if (spr != null) {
                spr.setPosition(m_PosXY.x * _scale - cx + layerThis.m_BG.m_fOrgScrollX * _scale, m_PosXY.y * _scale - cy + layerThis.m_BG.m_fOrgScrollY * _scale);
            }

            spr.setScale(m_fOrgScale * _scale * m_fDisScale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(1.0f, 1.0f);
                    child.setFlipX(true);

                }
            }

            super.visit(gl, _scale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(0.0f, 1.0f);
                    child.setFlipX(false);

                }
            }

        }

        /**
         * HP is reset before the base release, so a zombie that is used again starts at full
         * health.
         */
        void Relese() {
            fHP = 12.0f;
            super.Relese();
        }

        boolean FrameMove(float dt) {

            // Moves 9 units per second toward the target. The distance is measured again after the
            // step.
            float fSpeed = dt * 9;
            CGPoint vecSum = new CGPoint();
            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecSum);

            m_PosXY.x += vecSum.x * fSpeed;
            m_PosXY.y += vecSum.y * fSpeed;


            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            // Reaching the target only ends the game while animation 0 plays. During animations 1
            // to 3 the zombie keeps moving but cannot trigger game over.
            if (CJunMath.getJunVec2Length(vecSum) <= fSpeed && nSelectedAni == 0) {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount += 1;

            // Animations 2 and 3 end the zombie and count a kill. When animation 1 ends, it goes
            // to 2 if HP is used up and to 0 otherwise.
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 2 || nSelectedAni == 3) {
                    m_attain.AddKillCount();
                    return false;
                }

                if (nSelectedAni == 1) {
                    if (fHP <= 0.0f) {
                        nSelectedAni = 2;
                        float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, vol, vol, 0, 0, 1.0f);
                    } else {
                        nSelectedAni = 0;
                    }
                }

                nFrameCount = 0;
            }


            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);

            return true;
        }


        // 충돌판정
        public boolean isHit(float x, float y) {
            int nObject = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
            for (int i = 0; i < nObject; ++i) {
                if (!m_bFlip) {
                    SpriteManager.AEERECT objectRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);

                    // Rect offsets are scaled like the sprite. y is measured downward from
                    // m_PosXY.y, so top > bottom.
                    float left = m_PosXY.x + (objectRect.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (objectRect.y * m_fOrgScale * m_fDisScale);

                    float right = left + (objectRect.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (objectRect.dy * m_fOrgScale * m_fDisScale);


                    if (x > left && x < right && y < top && y > bottom)
                        return true;
                } else {
                    SpriteManager.AEERECT objectRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);

                    // When flipped, the rect is mirrored about m_PosXY.x, so left is greater than
                    // right and the x test is reversed.
                    float left = m_PosXY.x - (objectRect.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (objectRect.y * m_fOrgScale * m_fDisScale);

                    float right = left - (objectRect.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (objectRect.dy * m_fOrgScale * m_fDisScale);


                    if (x < left && x > right && y < top && y > bottom)
                        return true;
                }
            }

            return false;
        }


        // 헤드샷 판정
        public boolean isHitHead(float x, float y) {

            int nObject = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
            for (int i = 0; i < nObject; ++i) {
                if (!m_bFlip) {
                    SpriteManager.AEERECT damage = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);

                    float left = m_PosXY.x + (damage.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (damage.y * m_fOrgScale * m_fDisScale);

                    float right = left + (damage.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (damage.dy * m_fOrgScale * m_fDisScale);

                    if (x > left && x < right && y < top && y > bottom)
                        return true;
                } else {
                    SpriteManager.AEERECT damage = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);

                    float left = m_PosXY.x - (damage.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (damage.y * m_fOrgScale * m_fDisScale);

                    float right = left - (damage.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (damage.dy * m_fOrgScale * m_fDisScale);

                    if (x > right && x < left && y < top && y > bottom)
                        return true;
                }
            }
            return false;
        }


        public void Hit(float damage) {
            // Hits are ignored once a death animation (2 or 3) plays. Otherwise death is only
            // decided when the hit animation finishes in FrameMove.
            if (nSelectedAni == 2 || nSelectedAni == 3)
                return;

            fHP -= damage;

            SetAni(1);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombiscream, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            CVibratorManager.SetVibe(150L);

        }

        public void HeadHit() {
            SetAni(3);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombidead, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);



            // nEasyOP only counts a head hit on a zombie that has taken no body damage, with HP
            // still at the full 12.
            if(fHP >= 12.0f)
                layerThis.nEasyOP++;
            // Setting HP to 0 lets isHit and isHitHead in CJombieN skip this zombie from now on.
            fHP = 0.0f;


            CVibratorManager.SetVibe(300L);
        }
    }

    /**
     * Zombie with the same life cycle as CJombieO but slower. Its hit areas are fixed shapes
     * scaled by depth rather than per-frame rects.
     */
    class CJombieN extends CJunAniSprite {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip = false;
        float fHP = 12.0f;

        float m_fOrgScale = 1.0f / 6.0f;
        float m_fDisScale = 0.0f;

        public CJombieN(SpriteManager.STSpriteData _data, float x, float y, float _posZ) {
            super(_data, x, y);

            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }

        public void SetPosition(float x, float y, float _posZ) {
            super.SetPosition(x, y);

            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }


        public void SetTarget(float x, float y) {
            vecTarget.x = x;
            vecTarget.y = y;

            if (vecTarget.x < m_PosXY.x) {
                m_bFlip = true;
            } else {
                m_bFlip = false;
            }


        }

        void visit(GL10 gl, float _scale) {
            CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

            float cx = aimLayer.getPosition().x * (_scale - 1.0f);
            float cy = aimLayer.getPosition().y * (_scale - 1.0f);

            if (spr != null) {
                spr.setPosition(m_PosXY.x * _scale - cx + layerThis.m_BG.m_fOrgScrollX * _scale, m_PosXY.y * _scale - cy + layerThis.m_BG.m_fOrgScrollY * _scale);
            }

            spr.setScale(m_fOrgScale * _scale * m_fDisScale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(1.0f, 1.0f);
                    child.setFlipX(true);

                }
            }

            super.visit(gl, _scale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(0.0f, 1.0f);
                    child.setFlipX(false);

                }
            }

        }

        void Relese() {
            fHP = 12.0f;
            super.Relese();
        }

        boolean FrameMove(float dt) {

            // Moves 6 units per second, slower than CJombieO's 9.
            float fSpeed = dt * 6;
            CGPoint vecSum = new CGPoint();
            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecSum);

            m_PosXY.x += vecSum.x * fSpeed;
            m_PosXY.y += vecSum.y * fSpeed;


            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            if (CJunMath.getJunVec2Length(vecSum) <= fSpeed && nSelectedAni == 0) {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount += 1;
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 2 || nSelectedAni == 3) {
                    m_attain.AddKillCount();
                    return false;
                }

                if (nSelectedAni == 1) {
                    if (fHP <= 0.0f) {
                        nSelectedAni = 2;
                        float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, vol, vol, 0, 0, 1.0f);
                    } else {
                        nSelectedAni = 0;
                    }
                }

                nFrameCount = 0;
            }




            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);

            return true;
        }

        // 충돌판정
        public boolean isHit(float x, float y) {

            // A zombie that is already dead cannot be hit again. This also stops HeadHit from
            // running twice.
            if (fHP <= 0.0f)
                return false;

            // Body box centred on x, ±3 depth units wide, spanning 2.5 to 22.5 units above the
            // position. With m_fDisScale = 2: x within ±6, y from pos+5 to pos+45.
            return Math.abs(m_PosXY.x - x) < m_fDisScale * 3.0f && Math.abs((m_PosXY.y + m_fDisScale * 12.5f) - y) < m_fDisScale * 10.0f;
        }

        // 헤드샷 판정
        public boolean isHitHead(float x, float y) {

            if (fHP <= 0.0f)
                return false;

            CGPoint headPos = new CGPoint();
            // The head circle centre is 2 depth units toward the facing side and 22 units up. Its
            // radius is 2 units, so it overlaps the top of the body box.
            if (m_bFlip)
                headPos.x = m_PosXY.x - (m_fDisScale * 2.0f) - x;
            else
                headPos.x = m_PosXY.x + (m_fDisScale * 2.0f) - x;


            headPos.y = (m_PosXY.y + m_fDisScale * 22.0f) - y;

            if (CJunMath.getJunVec2Length(headPos) <= m_fDisScale * 2.0f)
                return true;

            return false;
        }


        public void Hit(float damage) {
            if (nSelectedAni == 2 || nSelectedAni == 3)
                return;

            fHP -= damage;

            SetAni(1);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombiscream, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            CVibratorManager.SetVibe(150L);

        }

        public void HeadHit() {
            SetAni(3);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombidead, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            if(fHP >= 12.0f)
                layerThis.nEasyOP++;
            fHP = 0.0f;

            CVibratorManager.SetVibe(300L);
        }
    }
}
