package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
    GameLayer layerThis;

    SpriteManager spm;
    AimLayer aimLayer;

    AudioManager m_audioManager;
    SoundPool sound_pool;
    int sound_jombidead;
    int sound_jombiscream;
    int sound_jombihit;

    /**
     * Number of head hits on zombies that still had full HP.
     */
    int nEasyOP;

    CJunImage_2Pieces m_BG;

    /**
     * Zombie whose hit tests use per-frame rectangles from the sprite data. Animation 0 is idle, 1
     * is the hit reaction, and 2 and 3 end in a kill.
     */
    class CJombieB extends CJunAniSprite
    {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip;
        public void SetPosition(float x, float y, float fZ)
        {
            super.SetPosition(x,y);
            m_fPosZ = fZ;
            // Distance scale: fZ of 1000 gives 0.5 and 250 gives 2. The sign of fZ is ignored, and
            // fZ must not be zero.
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }

        public void SetTarget(float x, float y)
        {
            vecTarget.x = x;
            vecTarget.y = y;

            // Facing is fixed here from the position at the time of this call. FrameMove does not
            // update it.
            if(vecTarget.x<m_PosXY.x)
                m_bFlip = true;
            else
                m_bFlip = false;
        }

        float fHP = 3;
        float m_fOrgScale = 1.0f/6.0f;
        float m_fDisScale = 0.0f;
        public CJombieB(SpriteManager.STSpriteData data, float x, float y, float fZ)
        {
            super(data,x,y);
            m_bFlip = false;
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }
        void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            float xa = aimLayer.getPosition().x;
            // dt acts as a zoom factor: the node is placed at aim + dt*(pos - aim), plus the
            // scroll times dt. With aim x 100, pos x 150 and dt 2, this gives 300 - 100 = 200. At
            // dt 1, xc and yc are 0.
            float xb = (dt-1.0f);
            float xc = xa*xb;

            float yc = aimLayer.getPosition().y*xb;

            if(node!=null)
                node.setPosition(
                        m_PosXY.x * dt - xc + m_BG.m_fOrgScrollX*dt,
                        m_PosXY.y * dt - yc + m_BG.m_fOrgScrollY*dt);

            node.setScale(m_fOrgScale*dt*m_fDisScale);
            // Children are mirrored only for this draw. The loop after super.visit negates x again
            // and restores the anchor and flip, so the frame nodes stay unflipped between draws.
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(1,1);
                    sp.setFlipX(true);
                }
            }

            super.visit(gl,dt);
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(0,1);
                    sp.setFlipX(false);
                }
            }
        }

        @Override
        void Relese()
        {
            // Restores the starting HP of 3 before the base release.
            fHP = 3.0f;
            super.Relese();
        }
        boolean FrameMove(float fTimeDelta)
        {
            // Moves 6 units per unit of fTimeDelta; CJombieA uses 4.
            float fSpeed = 6.0f * fTimeDelta;
            CGPoint vecMove = new CGPoint();
            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            CJunMath.JunVec2Normalize(vecMove);

            m_PosXY.x += vecMove.x * fSpeed;
            m_PosXY.y += vecMove.y * fSpeed;

            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            float fLen = CJunMath.getJunVec2Length(vecMove);
            // Reaching the target ends the game only in animation 0, so a zombie in another
            // animation keeps moving past that point.
            if(fLen<=fSpeed && nSelectedAni == 0)
            {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                // A finished death animation counts the kill and returns false, as on game over.
                if(nSelectedAni == 2||nSelectedAni == 3)
                {
                    m_attain.AddKillCount();
                    return false;
                }
                else
                if(nSelectedAni == 1)
                {
                    // HP is checked only when the hit reaction ends, so a fatal body shot still
                    // plays the full reaction before animation 2.
                    if(fHP<=0.0f)
                    {
                        nSelectedAni = 2;
                        float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);
                    }
                    else
                    {
                        nSelectedAni = 0;//Idle
                    }

                }

                nFrameCount = 0;
            }

            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }
        public boolean isHit(float x, float y)
        {
            int nCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
            for(int i=0; i<nCount; ++i)
            {
                if(!m_bFlip)
                {
                    SpriteManager.AEERECT objectArea =
                            spm.getObejctArea(m_data,nSelectedAni , nFrameCount, i);

                    // Data rectangles grow downward from their origin, hence the subtraction in y.
                    // Example: x 12 and dx 18 at scale 1/6*2 span pos.x+4 to pos.x+10.
                    float fSumSx = m_PosXY.x + objectArea.x * m_fOrgScale *m_fDisScale;
                    float  fSumSy = m_PosXY.y - objectArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + objectArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - objectArea.dy * m_fOrgScale*m_fDisScale;

                    if( x > fSumSx && x < fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
                else
                {
                    SpriteManager.AEERECT objectArea =
                            spm.getObejctArea(m_data,nSelectedAni , nFrameCount, i);

                    // Mirrored: the example above spans pos.x-4 down to pos.x-10, so the start is
                    // the right edge and the x test is reversed.
                    float fSumSx = m_PosXY.x + -objectArea.x * m_fOrgScale *m_fDisScale;
                    float fSumSy = m_PosXY.y - objectArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + -objectArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - objectArea.dy * m_fOrgScale*m_fDisScale;
                    if( x < fSumSx && x > fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        public boolean isHitHead(float x, float y)
        {
            // Head areas come from the damage list, which is separate from the body areas used by
            // isHit.
            int nCount = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
            for(int i=0; i<nCount; ++i)
            {
                if(!m_bFlip)
                {
                    SpriteManager.AEERECT damageArea =
                            spm.getDamageArea(m_data,nSelectedAni , nFrameCount, i);

                    float fSumSx = m_PosXY.x + damageArea.x * m_fOrgScale *m_fDisScale;
                    float  fSumSy = m_PosXY.y - damageArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + damageArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - damageArea.dy * m_fOrgScale*m_fDisScale;

                    if( x > fSumSx && x < fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
                else
                {
                    SpriteManager.AEERECT damageArea =
                            spm.getDamageArea(m_data,nSelectedAni , nFrameCount, i);

                    float fSumSx = m_PosXY.x + -damageArea.x * m_fOrgScale *m_fDisScale;
                    float fSumSy = m_PosXY.y - damageArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + -damageArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - damageArea.dy * m_fOrgScale*m_fDisScale;
                    if( x > fSumEx && x < fSumSx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        public void Hit(float fDamage)
        {
            // Hits during the death animations are ignored; HeadHit has no such guard.
            if(!(nSelectedAni == 2||nSelectedAni == 3))
            {
                fHP -= fDamage;
                SetAni(1);

                // Hit sounds play at twice the music stream volume.
                float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
                sound_pool.play(sound_jombiscream, volume,volume, 0, 0, 1);
                sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
                CVibratorManager.SetVibe(150);
            }
        }
        public void HeadHit()
        {
            SetAni(3);

            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
            sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);

            // Full HP means no earlier body hit landed, so nEasyOP counts head hits on undamaged
            // zombies. HP is zeroed only after this check.
            if(fHP>=3.0f)
                layerThis.nEasyOP++;

            fHP = 0.0f;
            CVibratorManager.SetVibe(300);
        }
    }

    /**
     * Zombie whose hit shapes are fixed and scaled by distance rather than read from per-frame
     * data. Otherwise it behaves like CJombieB.
     */
    class CJombieA extends CJunAniSprite
    {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip;
        public void SetPosition(float x, float y, float fZ)
        {
            super.SetPosition(x,y);
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }
        public void SetTarget(float x, float y)
        {
            vecTarget.x = x;
            vecTarget.y = y;

            if(vecTarget.x<m_PosXY.x)
                m_bFlip = true;
            else
                m_bFlip = false;
        }

        float fHP = 3;
        float m_fOrgScale = 1.0f/6.0f;
        float m_fDisScale = 0.0f;
        public CJombieA(SpriteManager.STSpriteData data, float x, float y, float fZ)
        {
            super(data,x,y);
            m_bFlip = false;
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);

        }

        void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            float xa = aimLayer.getPosition().x;
            float xb = (dt-1.0f);
            float xc = xa*xb;

            float yc = aimLayer.getPosition().y*xb;

            if(node!=null)
            {
                node.setPosition(m_PosXY.x * dt - xc + m_BG.m_fOrgScrollX*dt,m_PosXY.y * dt - yc + m_BG.m_fOrgScrollY*dt);
            }
            node.setScale(m_fOrgScale*dt*m_fDisScale);
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(1,1);
                    sp.setFlipX(true);
                }
            }

            super.visit(gl,dt);

            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(0,1);
                    sp.setFlipX(false);
                }
            }
        }

        @Override
        void Relese()
        {
            fHP = 3.0f;
            super.Relese();


        }
        boolean FrameMove(float fTimeDelta)
        {
            float fSpeed = 4.0f * fTimeDelta;

            CGPoint vecMove = new CGPoint();
            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecMove);

            m_PosXY.x += vecMove.x * fSpeed;
            m_PosXY.y += vecMove.y * fSpeed;

            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            float fLen = CJunMath.getJunVec2Length(vecMove);
            if(fLen<=fSpeed && nSelectedAni == 0)
            {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                if(nSelectedAni == 2||nSelectedAni == 3)
                {
                    m_attain.AddKillCount();
                    return false;
                }
                else
                    if(nSelectedAni == 1)
                    {
                        if(fHP<=0.0f)
                        {
                            nSelectedAni = 2;


                            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);
                        }
                        else
                        {
                            nSelectedAni = 0;//Idle
                        }
                    }

                nFrameCount = 0;
            }

            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }

        public boolean isHit(float x, float y)
        {
            // Once HP reaches 0, body hits are rejected.
            if(fHP<=0.0f)
                return false;

            // Body box: half width 3, centre 12.5 above the position, half height 10, all
            // multiplied by m_fDisScale. At scale 2 this gives half width 6, centre y+25, half
            // height 20.
            float fLen = Math.abs(m_PosXY.x - x);
            if(fLen < 3*m_fDisScale)
            {
                fLen = Math.abs(m_PosXY.y + 12.5f*m_fDisScale - y);
                if(fLen < 10*m_fDisScale)
                    return true;
            }
            return false;
        }

        public boolean isHitHead(float x, float y)
        {
            if(fHP<=0.0f)
                return false;

            // Head circle of radius 2*m_fDisScale, centred 22*m_fDisScale above the position and
            // shifted 2*m_fDisScale toward the facing side.
            CGPoint vecTarget = new CGPoint();
            if(m_bFlip)
                vecTarget.x = (m_PosXY.x - 2*m_fDisScale) - x;
            else
                vecTarget.x = (m_PosXY.x + 2*m_fDisScale) - x;

            vecTarget.y = m_PosXY.y+22*m_fDisScale - y;

            float fLen = CJunMath.getJunVec2Length(vecTarget);
            if(fLen<=2*m_fDisScale)
                return true;

            return false;
        }
        public void Hit(float fDamage)
        {
            if(!(nSelectedAni == 2||nSelectedAni == 3))
            {
                fHP -= fDamage;
                SetAni(1);

                float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
                sound_pool.play(sound_jombiscream, volume,volume, 0, 0, 1);
                sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
                CVibratorManager.SetVibe(150);
            }
        }
        public void HeadHit()
        {
            SetAni(3);

            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
            sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);


            if(fHP>=3.0f)
                layerThis.nEasyOP++;

            fHP = 0.0f;
            CVibratorManager.SetVibe(300);
        }

    }

    /**
     * Recoil state: a random unit direction and the raised aim point after a shot.
     */
    class CSpang
    {
        boolean           bSpanging;
        CGPoint vecUp = new CGPoint();
        CGPoint	vecAimOrg = new CGPoint();
        CGPoint	vecSceneOrg = new CGPoint();
        CGPoint vecSpang= new CGPoint();

        public CSpang()
        {
            bSpanging = false;
            SetRandomDirection();
        }
        public void SetRandomDirection()
        {
            // Components are drawn in [-1000, 1000) and then divided by the length, leaving a unit
            // vector.
            vecSpang.x = (float)(Math.random()*2.0f-1.0f)*1000.0f;
            vecSpang.y = (float)(Math.random()*2.0f-1.0f)*1000.0f;

            float fLen = CJunMath.getJunVec2Length(vecSpang);

            vecSpang.x /= fLen;
            vecSpang.y /= fLen;
        }
        public void SetOrg(float x, float y)
        {
            vecAimOrg.x = x;
            vecAimOrg.y = y;
            vecSceneOrg.x = x;
            vecSceneOrg.y = y;
        }
        public void SetUp( float x,float y)
        {
            UserInfo.CRifleInfo info = (UserInfo.CRifleInfo)UserInfo.listRifle.get(UserInfo.nEquipedRifle);
            UserInfo.CMuzzleInfo info2 = (UserInfo.CMuzzleInfo)UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);

            // The muzzle value acts as a percentage of the rifle's recoil: rifle 3 and muzzle 2
            // give 300*0.02/6 = 1.
            float fRecoil =info.fRecoil*100.0f;
            fRecoil *= info2.fRecoil*0.01f;
            fRecoil /= 6;

            vecUp.x = x;
            vecUp.y = y + fRecoil;
            // The raised aim point is kept within 0..height.
            if(vecUp.y>=height)
                vecUp.y = (float)height;
            if(vecUp.y<=0)
                vecUp.y = 0;

            bSpanging = true;
        }
    }
    /**
     * Delay animation that plays once per SetDelay call and is hidden while its speed is 0.
     */
    class CScopeDelay extends CJunAniSprite
    {
        float m_fSpeed;
        float m_fFrameCount;
        float m_fScale;
        public CScopeDelay(SpriteManager.STSpriteData data, float fScale, float x, float y)
        {
            super(data,x,y);
            m_fSpeed = 0.0f;
            m_fFrameCount = 0.0f;
            m_fScale = fScale;
        }
        boolean FrameMove(float fTimeDelta)
        {
            // At speed 1 this advances 31 frames per unit of fTimeDelta. Before frame 31, the
            // speed passed to SetDelay applies.
            m_fFrameCount += fTimeDelta*m_fSpeed*31.0f;
            nFrameCount = (int)(m_fFrameCount);
            // From frame 31 on, the speed is forced to 1 whatever SetDelay passed.
            if(nFrameCount>=31)
                m_fSpeed = 1.0f;

            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                // Wrapping animation 0 sets the speed to 0, which hides the sprite in visit until
                // the next SetDelay call.
                if(nSelectedAni == 0)
                {
                    m_fSpeed = 0.0f;
                }
                nFrameCount = 0;
                m_fFrameCount = 0.0f;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            node.setAnchorPoint(0,0);
            node.setScale(m_fScale);
            return true;
        }

        public void SetDelay(float fSpeed)
        {
            m_fSpeed = fSpeed;
            nFrameCount = 0;
            m_fFrameCount = 0.0f;
        }
        public void visit(GL10 gl, float dt)
        {
            if(m_fSpeed>0.0f)
            {
                super.visit(gl, dt);
            }
        }
    };

    /**
     * Scope sprite where animation 1 plays once and then falls back to looping animation 0.
     */
    class CScopeASprite extends CJunAniSprite
    {
        float m_fScale;
        boolean FrameMove(float fTimeDelta)
        {
            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                if(nSelectedAni == 1)
                {
                    nSelectedAni = 0;
                }
                nFrameCount = 0;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }
        public CScopeASprite(SpriteManager.STSpriteData data, float fScale, float x, float y)
        {
            super(data,x,y);
            m_fScale = fScale;
        }
        public void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            // Scale is reapplied on every draw.
            node.setScale(m_fScale);
            super.visit(gl, dt);
        }
    }
}
